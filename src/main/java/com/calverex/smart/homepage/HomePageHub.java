/*
 * Declares an empty public class in the homepage package, with no members.
 */
package com.calverex.smart.homepage;

public class HomePageHub {
}
