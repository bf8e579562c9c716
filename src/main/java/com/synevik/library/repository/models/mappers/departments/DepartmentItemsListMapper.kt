/*
 * Converts remote department models into Department objects, copying only id and name and keeping
 * list order.
 */
package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.repository.models.remote.departments.NDepartment
import app.chat.ui.Department

class DepartmentItemsListMapper {

    suspend fun mapDepartmentItems(models: List<NDepartment>): List<Department> {
        return models.map { Department(it.id, it.name) }
    }

}
