/*
 * Empty interface; AuthComponent implements it alongside Koin's component contract.
 */
package app.auth

interface AuthRegistry
