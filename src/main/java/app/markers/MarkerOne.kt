/*
 * Declares an empty interface; implementing it requires no members and adds no behavior.
 */
package app.markers

interface MarkerOne
