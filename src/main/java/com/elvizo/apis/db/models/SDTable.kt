/*
 * Name of the download table, used by the entity and the migration SQL.
 */
package com.elvizo.apis.db.models

class SDTable {
    companion object {
        const val TABLE_NAME = "downloadManager"
    }
}
