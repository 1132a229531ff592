package com.belronor.model;

/**
 * Work pending or given approval (array PendingApprovals): the same work item as HomeworkItem.
 */
public class ApprovedWork extends HomeworkItem {
}
