/*
 * Shared constants: integer view types that tell list items apart, string tags for download and
 * favorite kinds, and preference-style keys for flags, plus the image file extension.
 */
package com.elvizo.apis

class Constants {
    companion object {
        const val MENU_ITEM_VIEW_TYPE = 0
        const val UNIFIED_NATIVE_AD_VIEW_TYPE = 1
        const val MENU_ITEM_UPCOMING = 2
        const val MENU_ITEM_LOADING = 3
        const val MENU_HEADER_ITEM_VIEW_TYPE = 4
        const val BANNER = 5
        const val FAV = 6

        const val LOG_TYPE_BANNER = "banner"
        const val LOG_TYPE_WP = "wallpaper"
        const val LOG_TYPE_FRAME = "frame"

        /**
         * Favorite kinds are stored as text codes, and FAV_BANNER is also the column default in
         * SingleDownload and in the database migrations.
         */
        const val FAV_BANNER = "1"
        const val FAV_FRAME = "2"
        const val FAV_WALLPAPER = "3"

        const val IS_FOR_WARNING = "is_for_warning"
        const val IS_FOR_DOWNLOAD = "is_for_download"
        const val FILE_TYPE = ".jpg"
        const val IS_LOGIN = "is_login"


    }
}
