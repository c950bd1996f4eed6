/*
 * Pairs an app's icon with its label for one list row.
 */
package com.example.june.myapplication2;

import android.graphics.drawable.Drawable;

class MyDessert {
    Drawable Icon;
    String Name;

    MyDessert(Drawable aIcon, String aName) {
        this.Icon = aIcon;
        this.Name = aName;
    }
}
