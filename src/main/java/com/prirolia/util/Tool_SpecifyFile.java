package com.prirolia.util;

import com.prirolia.utils.Tool_File;

/**
 * The old-version name of utils.Tool_File (image and video lists of a folder, local bitmaps).
 */
public class Tool_SpecifyFile extends Tool_File {
}
