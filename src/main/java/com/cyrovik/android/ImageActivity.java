/*
 * Declares an empty class with no members.
 */
package com.cyrovik.android;

public class ImageActivity
{
}
