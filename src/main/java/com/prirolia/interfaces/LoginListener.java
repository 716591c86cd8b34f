package com.prirolia.interfaces;

/**
 * Fills the login form with the saved account.
 */
public interface LoginListener {
    void onUserName(String username);

    void onPassword(String password);

    void onRemember(boolean isremember);
}
