/*
 * Keeps undo and redo histories as two lists, with the last element of each as its top. A public
 * push goes onto the undo list and empties the redo list. pop moves the top of one list onto the
 * other without emptying anything and records that list in updateStack, so peek and the
 * one-argument update then act where the object landed.
 */
package org.torravel.greed.greedapp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class Stack {
  /** Logger for this class*/
  private static final Logger logger=Logger.getLogger(Stack.class);

  Collection<Object> undoStack=new ArrayList<Object>();
  Collection<Object> redoStack=new ArrayList<Object>();

  public static final int REDO_STACK=1;
  public static final int UNDO_STACK=2;
  
  /**
   * Holds 0 until the first pop and again after clear; getStack treats 0 like UNDO_STACK.
   */
  private int updateStack=0;
  
  /**
   * pop and update set this false just before their internal push, so only a caller's push empties
   * the redo list; push sets it back to true.
   */
  boolean clearRedoStack=true;
  
  public Stack() {
	  super();
  }

  
  public void push(Object obj){
	  push(obj,UNDO_STACK);
  }
	
  private void push(Object obj,int stkNum){
	  if(stkNum==UNDO_STACK&& clearRedoStack ==true)
		  clear(REDO_STACK);
	  getStack(stkNum).add(obj);
	  clearRedoStack=true;
  }
  
  public Object pop(int popStack){
	  if(getStack(popStack).isEmpty()){
		  return null;
	  } else{
		  // The last element is the top. It is removed by index, so an object held twice
		  // is removed from the top position.
		  Object obj = getStack(popStack).toArray()[getStack(popStack).size()-1];
		  ((List<Object>) getStack(popStack)).remove(getStack(popStack).size()-1);
		  clearRedoStack=false;
		  // move the popped object onto the opposite stack
		  push(obj,3-popStack);
		  // Example: undo holds A,B; pop(UNDO_STACK) returns B, leaves undo as A and redo as B,
		  // and sets updateStack to REDO_STACK.
		  updateStack=3-popStack;
		  return obj;
	  }	 
  }

	private Collection<Object> getStack(int stkNum) {
		if (stkNum==REDO_STACK) {
			return redoStack;
		} else {
			return undoStack;
		}
	}
  
  public void printStack(){
	  String undo = "";
	  Iterator<Object> it=undoStack.iterator();
	  while (it.hasNext()){ 
		  undo += it.next()+"\n";
	  }
	  logger.debug("The UNDO Stack is " + undo);
	  String redo = "";
	  Iterator<Object> it1=redoStack.iterator();
	  while (it1.hasNext()){ 
		  redo += it1.next()+"\n";
	  }
	  logger.debug("The REDO Stack is " + redo);
  }
  
  /**
   * Replaces the top of the given list with obj without clearing redo; the list must not be empty.
   */
  public void update(int stkNum, Object obj){
	  clearRedoStack=false;
	  Object toRem = getStack(stkNum).toArray()[getStack(stkNum).size()-1];
	  getStack(stkNum).remove(toRem);
	  push(obj,stkNum);
  }
  
  public void update(Object obj){
	  clearRedoStack=false;
	  Object toRem = getStack(updateStack).toArray()[getStack(updateStack).size()-1];
	  getStack(updateStack).remove(toRem);
	  push(obj,updateStack);
  }
  
  public Object peek(){
	  return getStack(updateStack).toArray()[getStack(updateStack).size()-1];
  }
  
  public void clear(){
	  undoStack = new ArrayList<Object>();
	  redoStack = new ArrayList<Object>();
	  this.updateStack = 0;
  }

  private void clear(int stkNum){
	  if (stkNum==UNDO_STACK) {
		  undoStack = new ArrayList<Object>();
	  } else if (stkNum==REDO_STACK) {
		  redoStack = new ArrayList<Object>();
	  }
  }

}
