/*
 * Stand-in for AMap's map controller, a map renderer that no registry here serves and that is not
 * rebuilt: a plain type, so that the map views can name it.
 */
package com.amap.api.maps;

public class AMap {
}
