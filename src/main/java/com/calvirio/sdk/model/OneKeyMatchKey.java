package com.calvirio.sdk.model;

/** Answer of a one-key match step that needs another key compared (or an error). */
public class OneKeyMatchKey extends BaseResult {
}
