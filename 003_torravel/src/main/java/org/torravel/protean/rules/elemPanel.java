/*
 * A Swing panel that carries a string identifier, stored and read through its two accessors.
 */
package org.torravel.protean.rules;

import javax.swing.JPanel;

class elemPanel extends JPanel{

	String Id;
	
	public void setId(String anId){
		this.Id=anId;
	}
	
	public String getId(){
		return this.Id;
	}
}
