package app.model;

/**
 * Common base of the chart's data items, the cells and their parts.
 */
public abstract class BaseModel {
}
