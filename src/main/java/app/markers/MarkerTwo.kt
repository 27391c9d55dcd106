/*
 * Declares a second empty interface, separate from MarkerOne, with no declared members.
 */
package app.markers

interface MarkerTwo
