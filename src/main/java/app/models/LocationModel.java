package app.models;

/**
 * The user's location as the home screen keeps it.
 */
public class LocationModel {
}
