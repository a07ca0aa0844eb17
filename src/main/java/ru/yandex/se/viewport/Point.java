/*
 * Holds a point as two public double coordinates, with Euclidean distance and squared-distance
 * helpers. The static helpers take four raw coordinates, and the instance helpers measure against
 * a coordinate pair or another Point. Instance methods read the coordinates through the getters;
 * equality compares both coordinates with ==, and hashCode folds the bit patterns of x and y into
 * an int.
 */
package ru.yandex.se.viewport;

import java.io.Serializable;

public class Point implements Serializable, Cloneable {
	public double x;
	public double y;

	public Point() {}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	 public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	    }

	    public String toString() {
		return "Point2D.Double[" + x + ", " + y + "]";
	    }

	    public void setLocation(Point p) {
	    	setLocation(p.getX(), p.getY());
	    }

	    /**
	     * Squared distance skips the square root: for (0,0) and (3,4) it returns 25, where
	     * distance returns 5.
	     */
	    public static double distanceSq(double x1, double y1, double x2, double y2) {
	    	x1 -= x2;
	    	y1 -= y2;
	    	return (x1 * x1 + y1 * y1);
	    }

	    public static double distance(double x1, double y1, double x2, double y2) {
	    	x1 -= x2;
	    	y1 -= y2;
	    	return Math.sqrt(x1 * x1 + y1 * y1);
	    }

	    public double distanceSq(double px, double py) {
	    	px -= getX();
	    	py -= getY();
	    	return (px * px + py * py);
	    }

	    public double distanceSq(Point pt) {
	    	double px = pt.getX() - this.getX();
	    	double py = pt.getY() - this.getY();
	    	return (px * px + py * py);
	    }

	    public double distance(double px, double py) {
	    	px -= getX();
	    	py -= getY();
	    	return Math.sqrt(px * px + py * py);
	    }

	    public double distance(Point pt) {
	    	double px = pt.getX() - this.getX();
	    	double py = pt.getY() - this.getY();
	    	return Math.sqrt(px * px + py * py);
	    }

	    public Object clone() {
	    	try {
	    		return super.clone();
	    	} catch (CloneNotSupportedException e) {
	    		throw new InternalError();
	    	}
	    }

	    /**
	     * Example: x = 1.0 and y = 0.0 give bits 0x3FF0000000000000. Its low half is 0 and its
	     * high half is 0x3FF00000, so the result is 1072693248.
	     */
	    public int hashCode() {
	    	long bits = java.lang.Double.doubleToLongBits(getX());
	    	bits ^= java.lang.Double.doubleToLongBits(getY()) * 31;
	    	return (((int) bits) ^ ((int) (bits >> 32)));
	    }


	    public boolean equals(Object obj) {
    		if (obj instanceof Point) {
    			Point pt = (Point) obj;
    			return (getX() == pt.getX()) && (getY() == pt.getY());
    		}
    		return super.equals(obj);
    	    }

	   }
