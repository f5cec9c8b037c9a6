/*
 * Holds Android styleable tables. Each int[] lists the attribute resource ids for one custom view
 * or preference. Each Name_attr int is a position in the matching Name array. Code passes the
 * array to obtainStyledAttributes and then reads the returned TypedArray at that position. The
 * arrays are final but are filled only in the static block, which runs once when the class is
 * first loaded.
 */
package com.valroto.diandianrunning;

public final class R$styleable
{
    /**
     * Index 0 of the one-entry CameraPreference array.
     */
    public static final int CameraPreference_title = 0;
    /**
     * CellLayout indices 0 to 7 each pick one entry of the eight-entry CellLayout array. For
     * example, CellLayout_cellHeight = 1 reads CellLayout[1], the second value assigned in the
     * static block.
     */
    public static final int CellLayout_cellHeight = 1;
    public static final int CellLayout_cellWidth = 0;
    public static final int CellLayout_longAxisCells = 7;
    public static final int CellLayout_longAxisEndPadding = 3;
    public static final int CellLayout_longAxisStartPadding = 2;
    public static final int CellLayout_shortAxisCells = 6;
    public static final int CellLayout_shortAxisEndPadding = 5;
    public static final int CellLayout_shortAxisStartPadding = 4;
    /**
     * CircleFlowIndicator indices run from 0 to 8, matching the nine values in the
     * CircleFlowIndicator array, so each index has exactly one slot.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int[] CameraPreference;
    public static final int[] CellLayout;
    public static final int ClippedImageView_ignoreZone = 0;
    public static final int[] CircleFlowIndicator;
    public static final int[] ClippedImageView;
    public static final int DeleteZone_direction = 0;
    public static final int Gallery1_android_galleryItemBackground = 0;
    public static final int HandleView_direction = 0;
    /**
     * ListPreference indices 0 to 3 map onto the four values assigned at the start of the static
     * block. ListPreference_entries = 3 reads the last of them.
     */
    public static final int ListPreference_defaultValue = 1;
    public static final int ListPreference_entries = 3;
    public static final int ListPreference_entryValues = 2;
    public static final int ListPreference_key = 0;
    public static final int[] DeleteZone;
    public static final int[] Gallery1;
    public static final int[] HandleView;
    public static final int[] ListPreference;
    /**
     * Panel indices cover positions 0 to 7 of the eight-entry Panel array.
     */
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 7;
    public static final int Panel_content = 3;
    public static final int Panel_handle = 2;
    public static final int Panel_linearFlying = 4;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 5;
    /**
     * PullToRefresh indices 0 to 3 match the four-entry PullToRefresh array.
     */
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int[] Panel;
    public static final int[] PullToRefresh;
    public static final int ViewFlow_sidebuffer = 0;
    public static final int Workspace_defaultScreen = 0;
    public static final int[] ViewFlow;
    public static final int[] Workspace;

    static
    {
        int[] arrayOfInt = new int[4];
        arrayOfInt[0] = 2130771969;
        arrayOfInt[1] = 2130771970;
        arrayOfInt[2] = 2130771971;
        arrayOfInt[3] = 2130771972;
        ListPreference = arrayOfInt;
        CameraPreference = new int[] { 2130771968 };
        DeleteZone = new int[] { 2130771973 };
        // HandleView holds the same single value as DeleteZone, so DeleteZone_direction and
        // HandleView_direction, both 0, read the same attribute id.
        HandleView = new int[] { 2130771973 };
        int[] arrayOfInt1 = new int[8];
        arrayOfInt1[0] = 2130771984;
        arrayOfInt1[1] = 2130771985;
        arrayOfInt1[2] = 2130771986;
        arrayOfInt1[3] = 2130771987;
        arrayOfInt1[4] = 2130771988;
        arrayOfInt1[5] = 2130771989;
        arrayOfInt1[6] = 2130771990;
        arrayOfInt1[7] = 2130771991;
        Panel = arrayOfInt1;
        int[] arrayOfInt2 = new int[8];
        arrayOfInt2[0] = 2130771975;
        arrayOfInt2[1] = 2130771976;
        arrayOfInt2[2] = 2130771977;
        arrayOfInt2[3] = 2130771978;
        arrayOfInt2[4] = 2130771979;
        arrayOfInt2[5] = 2130771980;
        arrayOfInt2[6] = 2130771981;
        arrayOfInt2[7] = 2130771982;
        CellLayout = arrayOfInt2;
        ClippedImageView = new int[] { 2130771983 };
        CircleFlowIndicator = new int[] { 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001 };
        ViewFlow = new int[] { 2130771992 };
        Gallery1 = new int[] { 16842828 };
        int[] arrayOfInt3 = new int[4];
        arrayOfInt3[0] = 2130772002;
        arrayOfInt3[1] = 2130772003;
        arrayOfInt3[2] = 2130772004;
        arrayOfInt3[3] = 2130772005;
        PullToRefresh = arrayOfInt3;
        Workspace = new int[] { 2130771974 };
    }
}
