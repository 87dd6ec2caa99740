/*
 * A mutable pair of integer grid coordinates.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public class IndexYio {

    public int x;
    public int y;


    public IndexYio() {
        this(0, 0);
    }


    public IndexYio(int x, int y) {
        this.x = x;
        this.y = y;
    }


    /**
     * Compares against raw coordinates; it is an overload and does not override Object.equals.
     */
    public boolean equals(int x, int y) {
        return this.x == x && this.y == y;
    }


    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public void setBy(IndexYio indexYio) {
        set(indexYio.x, indexYio.y);
    }


}
