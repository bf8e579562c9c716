/*
 * Declares an empty contract interface for city API calls, with no members.
 */
package app.cities.contract

interface CitiesApi {}
