package com.tuya.smart.theme.core.color;

/**
 * Text colours N1..N8 on a background; the N* calls layer the text colour onto the background
 * and give the blender of the result.
 */
public interface IColorTextBlender {

    int getN1();

    int getN2();

    int getN3();

    int getN4();

    int getN5();

    int getN6();

    int getN7();

    int getN8();

    ColorTextBlender N1();

    ColorTextBlender N2();

    ColorTextBlender N3();

    ColorTextBlender N4();

    ColorTextBlender N5();

    ColorTextBlender N6();

    ColorTextBlender N7();

    ColorTextBlender N8();
}
