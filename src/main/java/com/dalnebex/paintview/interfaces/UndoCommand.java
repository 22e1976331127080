package com.dalnebex.paintview.interfaces;

/**
 * this interface is implements the Command Pattern
 */
public interface UndoCommand {
	/**
	 * the last command can be undo 
	 * @return the status the last command can be undo,true or false
	 */
	boolean canUndo();
	/**
	 * the last command can be redo 
	 * @return true or false 
	 */
	boolean canRedo();
	/**
	 * undo the last command
	 */
	void undo();
	/**
	 * redo the last command
	 */
	void redo();
}
