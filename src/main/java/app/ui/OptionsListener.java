package app.ui;

/** Receives the bottom menu's button clicks (BottomMenu dispatches them to the fax list). */
public interface OptionsListener {
}
