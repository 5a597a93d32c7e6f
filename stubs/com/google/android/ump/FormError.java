// Stand-in for Google's User Messaging Platform FormError (not served here): a consent error message.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
