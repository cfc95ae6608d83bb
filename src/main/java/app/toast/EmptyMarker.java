package app.toast;

/**
 * 空标记接口
 */
public interface EmptyMarker {
}
