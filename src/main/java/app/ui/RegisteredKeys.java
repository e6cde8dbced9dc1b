package app.ui;

import java.util.HashSet;

// This file acts as a provider for the 'seenKeys' set
public abstract class RegisteredKeys {
    public static final HashSet seenKeys = new HashSet();
}
