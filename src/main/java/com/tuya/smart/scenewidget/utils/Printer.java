/*
 * Formats an int array for logging as a fixed header followed by one indexed line per element.
 */
package com.tuya.smart.scenewidget.utils;

public class Printer {

    private Printer() {
    }

    public static String logCollections(int[] collections) {
        StringBuilder sb = new StringBuilder("log collection");

        // A null array yields just the header; {7, 9} adds "\n i = 0 [ 7 ]" and "\n i = 1 [ 9 ]".
        if (collections == null) {
            return sb.toString();
        }
        for (int i = 0; i < collections.length; i++) {
            sb.append("\n i = " + i + " [ ");
            sb.append(collections[i]);
            sb.append(" ]");
        }

        return sb.toString();
    }

}
