package app.task2;

/**
 * Implemented by PhotoFragment and held by PictureSelectDialog as its selectListener; the dialog
 * casts it back to PhotoFragment, so no caller uses a member of it and it has none.
 */
public interface ResultListener {
}
