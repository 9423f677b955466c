package app.ui;

/** Told when the bottom menu has hidden (the fax list then leaves selection mode). */
public interface BottomMenuListener {
}
