/*
 * Subclasses report an integer view type and define item and content equality.
 */
package com.elvizo.apis.models

abstract class BaseCategory {
    abstract fun isContentSame(item: BaseCategory): Boolean
    abstract fun isItemSame(item: BaseCategory): Boolean
    abstract fun getType(): Int
}
