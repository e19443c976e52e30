/*
 * Implemented by fragments that supply a controller; BaseController.owner holds one.
 */
package app.fragments;

public interface ControllerHolder
{
    BaseController getController();
}
