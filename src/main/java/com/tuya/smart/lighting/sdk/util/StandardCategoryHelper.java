/*
 * Maps device category code strings to Category constants, falling back to OTHER for any code that
 * is not listed.
 */
package com.tuya.smart.lighting.sdk.util;

public final class StandardCategoryHelper {

    public enum Category {

        LIGHTING("zm"),
        GATEWAY("wg"),
        SECURITY_TRANSDUCE("jjaf"),
        ELECTRICIAN("dgzm"),
        OTHER("others"),
        ALL("all");

        private final String type;

        Category(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * SecondCategory holds a single constant and is not used by the lookup below.
     */
    public enum SecondCategory {

        SWITCH("kg");


        private final String type;

        SecondCategory(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Runs a linear search with exact, case-sensitive equals. Unknown codes and null both give
     * OTHER rather than null.
     */
    public static Category getCategoryByDeviceCategory(String deviceCategory) {
        Category category = null;
        for (Category e : Category.values()) {
            if (e.getType().equals(deviceCategory)) {
                category = e;
                break;
            }
        }
        return category == null ? Category.OTHER : category;
    }
}
