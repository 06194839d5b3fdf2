package com.collageframe.libbecommoncollage;

public class BackgroundConfig {
    /** Name of each group's icon in its folder. */
    public static final String GROUP_ICON = "bg_group_icon.png";

    /**
     * The asset folders of the background image groups: group N is imageGroups[N - 1]. A folder
     * holds the group's icon and its images.
     */
    public static final String[] imageGroups = {"common_bg/bg1", "common_bg/bg2", "common_bg/bg3", "common_bg/bg4"};
}
