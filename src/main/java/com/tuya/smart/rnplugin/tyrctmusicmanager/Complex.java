package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * A complex number for LightRecorder's FFT.
 */
public class Complex {
    public double real;
    public double image;

    public Complex() {
    }

    public Complex(double real) {
        this.real = real;
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    /** The product with other. */
    public Complex cc(Complex other) {
        return new Complex(real * other.real - image * other.image, real * other.image + image * other.real);
    }

    public Complex sum(Complex other) {
        return new Complex(real + other.real, image + other.image);
    }

    /** This less other. */
    public Complex cut(Complex other) {
        return new Complex(real - other.real, image - other.image);
    }

    /** The magnitude, as a whole number. */
    public int getIntValue() {
        return (int) Math.sqrt(real * real + image * image);
    }
}
