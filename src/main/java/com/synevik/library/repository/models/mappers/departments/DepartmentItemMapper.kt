/*
 * Declares an empty class with no members or behavior.
 */
package com.synevik.library.repository.models.mappers.departments

class DepartmentItemMapper {

}
