package com.telmefen.android.config;

/**
 * Localization amaciyla yaratilmis sinif.
 * Uygulamaya ozel her bir string {@link AppSpecificStrings} interface'inin implement edildigi bir sinifin icinde tanimlanir;
 * apss o sinifin ornegidir.
 */
public class Strings {

    /**
     * thisAPP and apss both select the Todays Zaman variant. Keep them matched when switching
     * between apps.
     */
    public enum APP{ZAMAN,TODAYS};
    
    
    public static final APP thisAPP = APP.TODAYS;
    
    
    public static AppSpecificStrings apss = new TelmeFenStrings();
    
    
    /**
     * These preference keys are equal to their own constant names.
     */
    public static final String notificationSettingKey = "notificationSettingKey";
    
    public static final String registrationCompleteKey = "registrationCompleteKey";
}
