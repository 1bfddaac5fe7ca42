/*
 * Abstract MIDlet base whose constructor stores itself and its Display in static fields, read
 * package-wide.
 */
package com.chen.javax.lcdui.log;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class MIDhack extends MIDlet {

    public static javax.microedition.midlet.MIDlet m;

    public static Display d;
    
    public MIDhack(){
    	m = this;
    	d = Display.getDisplay(this);
    }
}
