// Stand-in for the maker's task library: a task that is run by doTask(); taskErr() is its failure hook.
package com.lf.tool.tree_task;

public abstract class TreeTask {
	protected abstract void doTask();

	protected abstract void taskErr();
}
