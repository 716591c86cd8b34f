/*
 * Empty model class with no fields or methods, holding no state.
 */
package com.prirolia.activities.safejade.model;

public class SafeJaDeCenterModel
{
}
