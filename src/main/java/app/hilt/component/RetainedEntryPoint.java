package app.hilt.component;

/** Entry point of the retained component through which RetainedViewModel reaches the retained lifecycle. */
public interface RetainedEntryPoint {}
