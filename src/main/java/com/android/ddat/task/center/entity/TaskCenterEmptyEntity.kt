package com.android.ddat.task.center.entity

/** The task centre's "no task" row. */
class TaskCenterEmptyEntity
