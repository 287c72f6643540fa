/*
 * Gathers shared int codes, preference keys and file path pieces as static fields; the private
 * constructor blocks instantiation. Int codes reuse values across groups (DOWNLOAD_SUCCESS and
 * SET_FAVORITE are both 1), so a code is only meaningful within its own group.
 */
package com.jalvilio.jokegifs.gifs;

public class WallpaperConst {

    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_FAIL = 2;
    public static final int SET_FAVORITE = 1;
    public static final int DEL_FAVORITE = 0;
    public static final int ERROR_OCCURRED = 403;
    public static final int ERROR_INTERNET = 404;
    public static final int SHOW_PROGRESS = 100;
    public static final int HIDE_PROGRESS = 101;
    public static final int SHOW_TOAST = 102;
    public static final int POPOVER_SHARE = 1;
    public static final int POPOVER_ACTION_IMAGE = 2;
    public static final int LIMIT_INDEX = 20;
    /**
     * Modulus for the interstitial click counter in GifsListFragment: an ad is tried on every 25th
     * counted tap.
     */
    public static final int LIMIT_ADS_DETAIL = 25;
    public static final int SET_FAVORITE_SUCCESS = 3;
    public static final int DEL_FAVORITE_SUCCESS = 4;
    public static final int NOT_CREATE_FOLDER = 3;
    public static final int SET_WALLPAPER_SUCCESS = 2;
    public static final int SET_WALLPAPER = 1;
    public static final String SHARE_ADMOB = "check_admob";
    public static final String SHARE_ADMOB_DETAIL = "check_admob_detail";
    /**
     * This and the other non-final static fields can be reassigned at runtime, unlike the
     * constants around them.
     */
    public static String WALLPAPER_ID = "id";
    public static final String CALL_FROM_FAVORITE = "from_favorite";
    public static final String PAGE_NUMBER = "page";
    public static final String CHECK_IS_FAVORITE = "check_favorite";
    public static final String WALLPAPER_TYPE = "wallpaper_type";
    public static final int WALLPAPER_LIKE = 0;
    public static final int WALLPAPER_TET_HOLIDAY = 1;
    public static final int ITEM_PER_PAGE = 20;
    public static String MY_FOLDER = "/JalviLio";
    public static String PATH_IMAGE_SHARE = "/share2.jpg";
    public static String PATH_IMAGE_CROP = "crop2.jpg";
    public static int ADMOB_INDEX = 0;
    public static final String SHARE_NAME = "Settings";
    /**
     * Shared-preferences key under which GifsListFragment saves and restores that click counter.
     */
    public static final String SHOW_ADS_IN_DETAIL = "show_ads_in_detail";
    public static final String SIZE_DB = "size_db";

    private WallpaperConst() {
    }
    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

}
