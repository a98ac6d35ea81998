function [t, y] = solve(f, t0, tf, y0, relTol, absTol)
% SOLVE Integrates dy/dt = f(t, y) from t0 to tf with ode45, starting at y0.
%   f is the text of a function of t and y, such as '@(t, y) -2*y'; y0 may be
%   a vector, for a system. relTol and absTol may be left out. t is the column
%   of times; y has a row a time and a column for each element of y0.
%   Arguments given as text, as the command line gives them, are turned into
%   numbers first. Called with no outputs, solve prints a line a time: t, then
%   the values of y.
    options = odeset();
    if nargin > 4
        options = odeset(options, 'RelTol', number(relTol));
    end
    if nargin > 5
        options = odeset(options, 'AbsTol', number(absTol));
    end
    [t, y] = ode45(str2func(f), [number(t0) number(tf)], number(y0), options);
    if nargout == 0
        fprintf([repmat('%g ', 1, size(y, 2)) '%g\n'], [t y].');
    end
end

function value = number(value)
    if ischar(value)
        value = str2num(value);
    end
end
