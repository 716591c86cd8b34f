// Stand-in for the video-talk engine's EvcErrorMessage (com.oblatix.sdk.videotalk, the camera maker's conference SDK, which no
// registry serves): a message the engine hands to MsgInterface. Only its type is used.
package com.oblatix.sdk.videotalk;

public class EvcErrorMessage {
}
