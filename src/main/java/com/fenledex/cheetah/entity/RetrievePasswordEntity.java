package com.fenledex.cheetah.entity;

/**
 * Kept between the two password-reset steps: the account the code went to and the auth code the
 * server returned for it.
 */
public class RetrievePasswordEntity {
    /**
     * No Gson annotations: these fields are filled in by code, not from JSON.
     */
    public String mail;
    public String code;
}
