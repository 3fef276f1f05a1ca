package app.hilt.component;

/** Entry point of the retained component through which ActivityComponentManager builds the activity component. */
public interface ActivityEntryPoint {}
