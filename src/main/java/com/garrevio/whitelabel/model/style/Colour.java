/*
 * Pairs a style colour id with its packed ARGB int value; two colours are equal only when both the
 * id and the value match.
 */
package com.garrevio.whitelabel.model.style;

public final class Colour {
    public final int id;
    public final int value;

    public Colour(int id, int value){
        this.id = id;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if(other == null) return false;
        if(other instanceof Colour){
            Colour s = (Colour) other;
            return (id == s.id && value == s.value);
        }
        return false;
    }
}
