package com.prirolia.libs;

public final class R {
        private R() {
        }

}
