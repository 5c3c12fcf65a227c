/*
 * Mutable bean with an identifier, a name and three generic extra values of String, int and
 * boolean type. Each is read and written through a getter and setter pair with no checks, so
 * setters accept null.
 */
package org.hl7;

public class Person {

	private ID ID;
	private String name;
	private String otherData1;
	private int otherData2;
	private boolean otherData3;

	public ID getId() {
		return ID;
	}

	public void setId(ID id) {
		this.ID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOtherData1() {
		return otherData1;
	}

	public void setOtherData1(String otherData1) {
		this.otherData1 = otherData1;
	}

	public int getOtherData2() {
		return otherData2;
	}

	public void setOtherData2(int otherData2) {
		this.otherData2 = otherData2;
	}

	public boolean getOtherData3() {
		return otherData3;
	}

	public void setOtherData3(boolean otherData3) {
		this.otherData3 = otherData3;
	}

}
