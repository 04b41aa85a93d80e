/*
 * Empty model class with no fields or behaviour of its own.
 */
package com.callevex.tvseries.model;

public class VideoConfigEntity {
}
