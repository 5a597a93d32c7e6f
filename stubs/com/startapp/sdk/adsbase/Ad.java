// Stand-in for StartApp's Ad (not served here): the ad handed to StartApp's listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
