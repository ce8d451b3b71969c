/*
 * Supplies a new TaskRepository every time the factory is invoked.
 */
package com.android.ddat.task.center

import com.android.ddat.task.TaskRepository

internal object TaskRepositoryFactory : () -> TaskRepository {
    override fun invoke(): TaskRepository {
        return TaskRepository()
    }
}
