/*
 * Collects registered tasks in one static list; each call appends, so order and duplicates are
 * kept.
 */
package com.zw.zuji;

import com.lf.tool.tree_task.TreeTask;

import java.util.ArrayList;

/**
 * 任务中心：登记应用的任务
 */
public class TreeTaskCenter {
	private static ArrayList<TreeTask> mTasks = new ArrayList<TreeTask>();

	public static void defineTreeTask(TreeTask task) {
		mTasks.add(task);
	}
}
